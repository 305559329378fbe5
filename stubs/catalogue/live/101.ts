tiny live stream
